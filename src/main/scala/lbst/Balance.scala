/*
 * Sealed three-valued marker for whether something leans left, leans right, or is even.
 */
package lbst

sealed trait Balance
case object LeftHeavy extends Balance
case object RightHeavy extends Balance
case object Balanced extends Balance
