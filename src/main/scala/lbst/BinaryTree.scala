package lbst

sealed trait BinaryTree[+A] {

  /** True if empty or false if an instance of `Branch`. */
  def isEmpty: Boolean

}

/** An empty tree. */
case object Tip extends BinaryTree[Nothing] {
  val isEmpty = true
}

/** A branch consisting of an anchor node holding a value of type `A` and left
  * and right child trees.
  */
case class Branch[A](l: BinaryTree[A], value: A, r: BinaryTree[A]) extends BinaryTree[A] {
  val isEmpty = false
}

object BinaryTree {

  def value[A](tree: BinaryTree[A]): Option[A] = tree match {
    case Tip => None
    case Branch(_, a, _) => Some(a)
  }

  def leaf[A](a: A) = Branch(Tip, a, Tip)

  def insert[A](a: A, tree: BinaryTree[A], order: Ordering[A]): Zipper[A] =
    Zipper.insert(a, Zipper(tree, Nil), order)

  /**
   * On Tip this builds a new leaf instead of staying empty.
   */
  def setLabel[A](tree: BinaryTree[A], label: A) = tree match {
    case Tip => leaf(label)
    case Branch(l, _, r) => Branch(l, label, r)
  }

  /**
   * Tip stays Tip, and projection is never applied.
   */
  def update[A](tree: BinaryTree[A], projection: A => A) = tree match {
    case Tip => Tip
    case Branch(l, a, r) => Branch(l, projection(a), r)
  }

  /** Traverses the elements of the provided tree in ascending order (according
    * to the generic ordering of type `A`). This is an inorder traversal.
    */
  def toStream[A](tree: BinaryTree[A]): Stream[A] = tree match {
    case Tip => Stream.empty
    case Branch(l, a, r) =>
      // The right subtree is traversed lazily, but the left spine is walked before the first
      // element appears.
      toStream(l) #::: a #:: toStream(r)
  }

}
