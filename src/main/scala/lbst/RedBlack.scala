/*
 * Pairs each stored value with a Red or Black color to label tree nodes.
 */
package lbst

object RedBlack {

  sealed trait Color
  case object Red extends Color
  case object Black extends Color

  case class RedBlackLabel[A](color: Color, value: A)

  /**
   * Aliases reuse the generic tree and zipper with color-labelled nodes.
   */
  type RedBlackTree[A] = BinaryTree[RedBlackLabel[A]]
  type RedBlackZipper[A] = Zipper[RedBlackLabel[A]]

}
