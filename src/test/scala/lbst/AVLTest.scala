package lbst

import org.junit.Test
import org.junit.Assert._
import AVL._

class AVLTest {

  val order = Ordering.Int

  def build(values: Seq[Int]): AVLTree[Int] =
    Zipper.goRoot(values.foldLeft(Zipper.root[AVLLabel[Int]](Tip))((z, v) => AVL.insert(v, z, order))).focus

  /** Height of the tree, after checking each node's balance factor against its subtrees. */
  def checkedHeight(t: AVLTree[Int]): Int = t match {
    case Tip => 0
    case Branch(l, AVLLabel(b, v), r) =>
      val (hl, hr) = (checkedHeight(l), checkedHeight(r))
      val expected = if (hl == hr) Balanced else if (hl == hr + 1) LeftHeavy else if (hr == hl + 1) RightHeavy else null
      assertEquals(s"balance at $v", expected, b)
      1 + math.max(hl, hr)
  }

  def check(values: Int*): AVLTree[Int] = {
    val t = build(values)
    assertEquals(values.sorted.toList, BinaryTree.toStream(t).map(_.value).toList)
    checkedHeight(t)
    t
  }

  @Test def insertKeepsOrderAndBalance(): Unit = {
    val t = check(5, 9, 2, 7, 1, 10, 3, 8, 4, 6)
    assertEquals(BinaryTree.toStream(t).toList, Zipper.iterate(Zipper.goLeftmost(Zipper.root(t))).toList)
  }

  @Test def eachRotationKeepsOrderAndBalance(): Unit = {
    // insert order -> root after the last rotation
    val cases = List(
      List(1, 2, 3) -> 2, // right-right
      List(3, 2, 1) -> 2, // left-left
      List(3, 1, 2) -> 2, // left-right, middle node Balanced
      List(50, 30, 70, 20, 40, 35) -> 40, // left-right, middle node LeftHeavy
      List(50, 30, 70, 20, 40, 45) -> 40, // left-right, middle node RightHeavy
      List(1, 3, 2) -> 2, // right-left, middle node Balanced
      List(50, 30, 70, 60, 80, 55) -> 60, // right-left, middle node LeftHeavy
      List(50, 30, 70, 60, 80, 65) -> 60) // right-left, middle node RightHeavy
    for ((values, top) <- cases)
      assertEquals(values.toString, Some(top), BinaryTree.value(check(values: _*)).map(_.value))
  }

}
