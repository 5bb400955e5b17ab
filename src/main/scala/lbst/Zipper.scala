package lbst

sealed trait Crumb[A] {

  def isLeft: Boolean
  def isRight = ! isLeft

}

case class LeftCrumb[A] (parent: A, rightTree: BinaryTree[A]) extends Crumb[A] {
  val isLeft = true
}

case class RightCrumb[A] (parent: A, leftTree: BinaryTree[A]) extends Crumb[A] {
  val isLeft = false
}

/** The Zipper is a data structure which provides an inversion of control over immutable trees.
** Instead of moving up and down a binary tree via recursion, a zipper represents a tree-in-motion
** so that navigation of the tree becomes an iterative process.  At any given moment there is
** a complete immutable tree, with nodes to the left and right, and another tree below.  The
** zipper has the effect of lazily evaluating a tree structure, permitting lookups (or, indeed
** modifications) that aren't necessarily spread across the entirety of the tree.
 */
case class Zipper[A](focus: BinaryTree[A], crumbs: List[Crumb[A]])

object Zipper {

  def root[A] (f: BinaryTree[A]): Zipper[A] = Zipper(f, Nil)
  
  def goLeft[A] (zipper: Zipper[A]): Option[Zipper[A]] = 
    zipper.focus match {
      case Tip => None
      case Branch(l, a, r) => Some(Zipper(l, LeftCrumb(a,r) :: zipper.crumbs))
    }
  
  def goRight[A] (zipper: Zipper[A]): Option[Zipper[A]] =
    zipper.focus match {
      case Tip => None
      case Branch(l, a, r) => Some(Zipper(r, RightCrumb(a,l) :: zipper.crumbs))
    }

  def goUp[A] (zipper: Zipper[A]): Option[Zipper[A]] =
    zipper.crumbs match {
      case Nil => None
      case LeftCrumb(a, r) :: crumbs => Some(Zipper(Branch(zipper.focus, a, r), crumbs))
      case RightCrumb(a, l) :: crumbs => Some(Zipper(Branch(l, a, zipper.focus), crumbs))
    }

  /** Move to the next element in a depth-first order. Optionality is used to signal the state
   * where there is no next element; aside from this, the operation is total.
   * Note that this operation only navigates the existing structure: it will not expend the
   * structure to add new nodes, as in some applications of zippers.
   */
  def goNext[A] (zipper: Zipper[A]): Option[Zipper[A]] = {
    def firstUpRight (zipper: Zipper[A]): Option[Zipper[A]] = goUp(zipper) match {
      case None => None
      // Cannot fail: goUp returned Some only because the crumbs list is non-empty.
      case Some(p) => if (zipper.crumbs.headOption.get.isLeft) {
        Some(p) }
      else
        firstUpRight(p) }

    zipper.focus match {
      // if we're at a branch, then the next node is the leftmost
      // node of the right tree...
      case Branch(_, _, Branch(_, _, _)) => { 
        // goLeftmost stops on a Tip, so goUp is needed to land on the branch above that empty
        // child.
        goUp(goLeftmost(goRight(zipper).get)) }
      // ...and if there is no right tree, go to the next right of the ancestors
      case _ => firstUpRight(zipper) } }

  /** Descend to the leftmost child of this zipper */
  def goLeftmost[A] (zipper: Zipper[A]): Zipper[A] = {
    // This always ends focused on a Tip, because goLeft returns None only at a Tip.
    def rec (z: Zipper[A]): Zipper[A] = goLeft(z) match {
      case None => z
      case Some(l) => rec(l) }
    rec(zipper) }

  /** Replace the zipper's focus with the given node */
  def updated[A] (zipper: Zipper[A], value: A): Zipper[A] = zipper.focus match {
    // At a Tip this adds a new leaf rather than replacing a value.
    case Tip => Zipper(Branch(Tip, value, Tip), zipper.crumbs)
    case b: Branch[A] => zipper.copy(focus = b.copy(value = value)) }

  /** Update the value of the zipper's focus with the given projection */
  def updateWith[A] (zipper: Zipper[A], projection: A => A): Zipper[A] = zipper.focus match {
    // A Tip has no value to project, so the zipper is returned unchanged.
    case Tip => zipper
    case Branch(_, a, _) => updated(zipper, projection(a)) }

  /** insert
   *
   * Starts from the top.
   */
  def insert[A](value: A, zipper: Zipper[A], order: Ordering[A]): Zipper[A] =
    insertBelow(value, goRoot(zipper), order)

  /** insertBelow
   *
   * Uses the current position as root insert point.
   */
  def insertBelow[A](value: A, zipper: Zipper[A], order: Ordering[A]): Zipper[A] =
    zipper.focus match {
      // The result stays focused on the new leaf, with its crumbs, and is not moved back to the
      // root.
      case Tip => Zipper(BinaryTree.leaf(value), zipper.crumbs)
      // Equal values are not lt, so duplicates go into the right subtree. The .get calls cannot
      // fail because the focus is a Branch.
      case Branch(_, v, _) => if (order.lt(value, v))
        insertBelow(value, goLeft(zipper).get, order)
      else
        insertBelow(value, goRight(zipper).get, order) }

  /** Move the zipper to the root */
  def goRoot[A] (zipper: Zipper[A]): Zipper[A] = goUp(zipper) match {
    case None => zipper
    case Some(z) => goRoot(z) }

  /** Iterate over the zipper's foci, using the `goNext` function */
  def iterate[A] (zipper: Zipper[A]): Iterator[A] = 
    unfoldIterator (zipper, goNext[A] _) collect {
      // Foci that are Tips are skipped, so only branch values are produced.
      case Zipper(Branch(_, a, _), _) => a }

  def unfoldIterator[A] (zero: A, produce: A => Option[A]) =
    new Iterator[A] {
      var state: Option[A] = Some(zero)
      def next: A = { 
        // next returns the current state and only then advances it. Calling next after hasNext is
        // false fails on None.get.
        val oldstate = state
        state = oldstate flatMap { s => produce(s) }
        oldstate.get }
      def hasNext = ! state.isEmpty }

}
