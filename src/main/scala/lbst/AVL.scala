package lbst

object AVL {

	import Zipper._

	case class AVLLabel[A](
		balance : Balance,
		value : A
	)

	type AVLTree[A] = BinaryTree[AVLLabel[A]]
	type AVLZipper[A] = Zipper[AVLLabel[A]]

	def setBalance[A](label : AVLLabel[A], balance : Balance) : AVLLabel[A] =
		AVLLabel(balance, label.value)

	/**
	 * Labels are compared only by value, so balance never affects where Zipper.insert places a
	 * node.
	 */
	def maporder[A](order : Ordering[A]) : Ordering[AVLLabel[A]] =
		order.on((_: AVLLabel[A]).value)

	def insert[A](newvalue : A, zipper : AVLZipper[A], order : Ordering[A]) : AVLZipper[A] = {
		// A new leaf has no children, so it starts Balanced; retrace then corrects the balance
		// factors on the path above it.
		val z = Zipper.insert(AVLLabel(
			balance = Balanced,
			value = newvalue
		), zipper = zipper, order = maporder(order))

		@annotation.tailrec
		def retrace(z : AVLZipper[A]) : AVLZipper[A] = z match {
			// At the root there is nothing left to retrace, and the zipper is returned focused
			// there.
			case Zipper(_, Nil) =>
				z
			// These cases look only at the parent's balance, whatever the focus holds, so they
			// must stay ahead of the rotation cases.
			case Zipper(_, (LeftCrumb(AVLLabel(RightHeavy, _), _) :: _)) =>
				// Case 1
				// If the balance factor of the parent p is right
				//   set the balance factor of p to zero and stop.
				val parent = goUp(z).get
				val updatedparent = updateWith(
					parent,
					(label : AVLLabel[A]) => AVLLabel(Balanced, label.value)
				)
				// The parent's height is unchanged, so retracing stops here; the result is focused
				// on the child, not on the root.
				goLeft(updatedparent).get
			case Zipper(_, (RightCrumb(AVLLabel(LeftHeavy, _), _) :: _)) =>
				// (reverse to case 1)
				// If the balance factor of the parent p is left
				//   set the balance factor of p to zero and stop.
				val parent = goUp(z).get
				val updatedparent = updateWith(
					parent,
					(label : AVLLabel[A]) => AVLLabel(Balanced, label.value)
				)
				goRight(updatedparent).get
			// The parent becomes one level taller, so its own parent has to be checked as well.
			case Zipper(_, (LeftCrumb(AVLLabel(Balanced, _), _) :: _)) =>
				// Case 2
				// If the balance factor of the parent p is zero
				//   set the balance factor of p to left
				//  and call the balance algorithm recursively on the parent p.
				retrace(updateWith(
					goUp(z).get,
					(label : AVLLabel[A]) => setBalance(label, LeftHeavy)
				))
			case Zipper(_, (RightCrumb(AVLLabel(Balanced, _), _) :: _)) =>
				// Case 2 (reverse)
				// If the balance factor of the parent p is zero
				//   set the balance factor of p to right
				//  and call the balance algorithm recursively on the parent p.
				retrace(updateWith(
					goUp(z).get,
					(label : AVLLabel[A]) => setBalance(label, RightHeavy)
				))
			// After the rotation this subtree has the same height as before the insert, so tail is
			// reused unchanged and retracing stops.
			case Zipper(
				Branch(l, AVLLabel(RightHeavy, a), r),
				(RightCrumb(AVLLabel(RightHeavy, p), sibling) :: tail)
			) =>
				// Case 3
				// If the balance factor of the parent x is right and the balance factor of the right son is right
				//   rotate left on the parent and
				//   set the balance factor of the parent and its left son to zero and stop
				val newl = Branch(sibling, AVLLabel(Balanced, p), l)
				val newp = Branch(newl, AVLLabel(Balanced, a), r)
				Zipper(newp, tail)
			case Zipper(
				Branch(l, AVLLabel(LeftHeavy, a), r),
				(LeftCrumb(AVLLabel(LeftHeavy, p), sibling) :: tail)
			) =>
				// (reverse to case 3)
				// If the balance factor of the parent x is left and the balance factor of the left son is left
				//   rotate right on the parent and
				//   set the balance factor of the parent and its right son to zero and stop
				val newr = Branch(r, AVLLabel(Balanced, p), sibling)
				val newp = Branch(l, AVLLabel(Balanced, a), newr)
				Zipper(newp, tail)
			case Zipper(
				Branch(
					l,
					AVLLabel(RightHeavy, a),
					Branch(tl, ta, tr)
				),
				(LeftCrumb(AVLLabel(LeftHeavy, p), sibling) :: tail)
			) =>
				// Case 5
				// If the balance factor of the parent x is left and the balance factor of the left son is right
				//   rotate left on the left son and then right on the parent
				// if the left son's right son was balanced, both get Balanced
				// if it leaned right, the left one leans left now and the parent gets balanced
				// if it leaned left, the left one gets balanced and the parent leans right now
				// Example: if ta was LeftHeavy, the taller tl goes under a, so a becomes Balanced,
				// while p gets the shorter tr and leans right.
				val (bala, balp) = ta.balance match {
					case LeftHeavy =>
						(Balanced, RightHeavy)
					case Balanced =>
						(Balanced, Balanced)
					case RightHeavy =>
						(LeftHeavy, Balanced)
				}
				val nl = Branch(l, AVLLabel(bala, a), tl)
				val nr = Branch(tr, AVLLabel(balp, p), sibling)
				val nf = Branch(nl, AVLLabel(Balanced, ta.value), nr)
				Zipper(nf, tail)
			case Zipper(
				Branch(Branch(ll, la, lr), AVLLabel(LeftHeavy, a), r),
				(RightCrumb(AVLLabel(RightHeavy, p), sibling) :: tail)
			) =>
				// (reverse to case 5)
				// If the balance factor of the parent x is right and the balance factor of the right son is left
				//   rotate right on the right son and then left on the parent
				val (balp, bala) = la.balance match {
					case LeftHeavy =>
						(Balanced, RightHeavy)
					case Balanced =>
						(Balanced, Balanced)
					case RightHeavy =>
						(LeftHeavy, Balanced)
				}
				val nl = Branch(sibling, AVLLabel(balp, p), ll)
				val nr = Branch(lr, AVLLabel(bala, a), r)
				val nf = Branch(nl, AVLLabel(Balanced, la.value), nr)
				Zipper(nf, tail)
			case Zipper(Branch(_, AVLLabel(Balanced, _), _), (LeftCrumb(AVLLabel(LeftHeavy, _), _) :: _)) =>
				// balanced focus below a parent leaning towards it: continue at the parent
				retrace(goUp(z).get)
			case Zipper(Branch(_, AVLLabel(Balanced, _), _), (RightCrumb(AVLLabel(RightHeavy, _), _) :: _)) =>
				retrace(goUp(z).get)
			// A focus that leans towards an empty child means its balance factor is wrong, so
			// insertion aborts.
			case Zipper(Branch(Tip, AVLLabel(LeftHeavy, _), _), _) =>
				throw new Exception("inconsistent AVL Tree: LeftHeavy with tip left")
			case Zipper(Branch(_, AVLLabel(RightHeavy, _), Tip),_) =>
				throw new Exception("inconsistent AVL Tree: RightHeavy with tip right")
			case Zipper(Tip, _) =>
				// this case should be unreachable. but you never know
				throw new Exception("tried to insert tip")
		}

		retrace(z)
	}
}
