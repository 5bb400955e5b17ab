package lbst

import org.junit.Test
import org.junit.Assert._

class BinaryTreeTest {

  val order = Ordering.Int

  @Test def leafValueSetLabelAndUpdate(): Unit = {
    val t = Branch(BinaryTree.leaf(1), 2, Tip)
    assertEquals(Branch(Tip, 1, Tip), BinaryTree.leaf(1))
    assertEquals(Some(2), BinaryTree.value(t))
    assertEquals(None, BinaryTree.value(Tip))
    // A Tip becomes a leaf; a Branch keeps its children.
    assertEquals(BinaryTree.leaf(7), BinaryTree.setLabel(Tip, 7))
    assertEquals(Branch(BinaryTree.leaf(1), 7, Tip), BinaryTree.setLabel(t, 7))
    // A Tip stays a Tip, and the projection is never applied.
    assertEquals(Tip, BinaryTree.update(Tip, (_: Int) => sys.error("applied")))
    assertEquals(Branch(BinaryTree.leaf(1), 20, Tip), BinaryTree.update(t, (_: Int) * 10))
  }

  @Test def insertPlacesByOrderAndFocusesOnTheNewLeaf(): Unit = {
    val t = Branch(BinaryTree.leaf(2), 5, BinaryTree.leaf(8))
    val z = BinaryTree.insert(6, t, order)
    assertEquals(Zipper(BinaryTree.leaf(6), List(LeftCrumb(8, Tip), RightCrumb(5, BinaryTree.leaf(2)))), z)
    // An equal value goes into the right subtree.
    val d = BinaryTree.insert(5, t, order)
    assertEquals(Branch(BinaryTree.leaf(2), 5, Branch(BinaryTree.leaf(5), 8, Tip)), Zipper.goRoot(d).focus)
  }

  @Test def toStreamReadsInOrder(): Unit = {
    val t = List(5, 3, 8, 1, 4, 9, 7, 2, 6).foldLeft[BinaryTree[Int]](Tip)((t, v) => Zipper.goRoot(BinaryTree.insert(v, t, order)).focus)
    assertEquals((1 to 9).toList, BinaryTree.toStream(t).toList)
    assertEquals(Nil, BinaryTree.toStream(Tip).toList)
  }

}
