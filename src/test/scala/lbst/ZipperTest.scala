/*
 * Tests zipper moves, edits, insertion and in-order iteration over one shared search tree. Each
 * test starts from that tree and asserts where moves stop with None and what goRoot rebuilds.
 * updated and updateWith are contrasted at a Branch and at a Tip. insert and insertBelow are
 * compared from the same focus.
 */
package lbst

import org.junit.Test
import org.junit.Assert._
import Zipper._

class ZipperTest {

  val order = Ordering.Int
  // 4 (2 (1, 3), 6 (5, 7 (_, 8)))
  val tree = List(4, 2, 6, 1, 3, 5, 7, 8).foldLeft[BinaryTree[Int]](Tip)((t, v) => goRoot(BinaryTree.insert(v, t, order)).focus)

  @Test def movesAndTheirEnds(): Unit = {
    val l = goLeft(root(tree)).get
    assertEquals(Some(2), BinaryTree.value(l.focus))
    assertEquals(Some(3), BinaryTree.value(goRight(l).get.focus))
    assertEquals(Some(root(tree)), goUp(l))
    // Three right moves go 4, 6, 7, 8; goRoot must climb back to a zipper equal to the root one.
    assertEquals(root(tree), goRoot(goRight(goRight(goRight(root(tree)).get).get).get))
    // goLeftmost ends on the empty Tip left of 1, not on 1, so goUp reaches 1.
    val leftmost = goLeftmost(root(tree))
    assertEquals(Tip, leftmost.focus)
    assertEquals(Some(1), BinaryTree.value(goUp(leftmost).get.focus))
    assertEquals(None, goLeft(leftmost))
    assertEquals(None, goRight(leftmost))
    assertEquals(None, goUp(root(tree)))
  }

  @Test def updatedAndUpdateWith(): Unit = {
    val l = goLeft(root(tree)).get
    // Only the focused label changes (2 becomes 20); the children 1 and 3 keep their values.
    assertEquals(Branch(Branch(BinaryTree.leaf(1), 20, BinaryTree.leaf(3)), 4, Branch(BinaryTree.leaf(5), 6, Branch(Tip, 7, BinaryTree.leaf(8)))),
      goRoot(updateWith(l, (_: Int) * 10)).focus)
    assertEquals(Zipper(Branch(BinaryTree.leaf(1), 9, BinaryTree.leaf(3)), l.crumbs), updated(l, 9))
    // At a Tip, updated adds a leaf and updateWith leaves the zipper unchanged.
    val tip = goLeftmost(root(tree))
    assertEquals(Zipper(BinaryTree.leaf(0), tip.crumbs), updated(tip, 0))
    assertEquals(tip, updateWith(tip, (_: Int) => sys.error("applied")))
  }

  @Test def insertStartsAtTheRootAndInsertBelowAtTheFocus(): Unit = {
    val right = goRight(root(tree)).get
    // 3 belongs left of the root, though the focus is on its right subtree.
    val z = insert(3, right, order)
    assertEquals(BinaryTree.leaf(3), z.focus)
    assertEquals(List(1, 2, 3, 3, 4, 5, 6, 7, 8), BinaryTree.toStream(goRoot(z).focus).toList)
    // Below the focus, 3 can only go to the leftmost place of the right subtree.
    val b = insertBelow(3, right, order)
    assertEquals(BinaryTree.leaf(3), b.focus)
    // Placed left of 5, the new 3 reads between 4 and 5 in order.
    assertEquals(List(1, 2, 3, 4, 3, 5, 6, 7, 8), BinaryTree.toStream(goRoot(b).focus).toList)
  }

  @Test def iterateFollowsToStream(): Unit = {
    assertEquals(List(1, 2, 3), iterate(goLeftmost(root(Branch(BinaryTree.leaf(1), 2, BinaryTree.leaf(3))))).toList)
    assertEquals(BinaryTree.toStream(tree).toList, iterate(goLeftmost(root(tree))).toList)
    assertEquals(Nil, iterate(goLeftmost(root(Tip))).toList)
  }

}
