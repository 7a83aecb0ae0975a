/*
 * Iterates an array-backed list, or a sub-list of one, with kind choosing the branch. Each branch
 * reads the backing array directly and compares a recorded modification count so that changes made
 * outside the iterator are detected. Reads past either end fail through Preconditions2. The remove
 * and set methods act on the element last returned by next or previous, which lastReturned tracks.
 * Changes made through the iterator refresh expectedModCount so they do not trip the check
 * themselves.
 */
package unnamed;

import java.util.ListIterator;

public final class CollectionListIterator implements ListIterator, MutableListIteratorMarker {
	// 0: iterates a sub list, otherwise the root list
	public final int kind;
	/**
	 * Index of the element next() returns; previous() returns the one at cursor - 1, so valid
	 * values run from 0 to the list length.
	 */
	public int cursor;
	public int expectedModCount;
	/**
	 * Position of the element last returned by next() or previous(), or -1 after construction, add
	 * or remove, which makes remove and set throw.
	 */
	public int lastReturned;
	public final MutableListBase list;

	public CollectionListIterator(ArrayBackedSubList list, int index) {
		kind = 0;
		this.list = list;
		this.cursor = index;
		this.lastReturned = -1;
		expectedModCount = ArrayBackedSubList.modCount(list);
	}

	public CollectionListIterator(ArrayBackedList list, int index) {
		kind = 1;
		this.list = list;
		this.cursor = index;
		this.lastReturned = -1;
		expectedModCount = ArrayBackedList.modCount(list);
	}

	/**
	 * Compares the root list's modification count, not the sub-list's, against expectedModCount
	 * and throws through ThrowHelpers on any difference.
	 */
	public void checkSubListModCount() {
		if (ArrayBackedList.modCount(((ArrayBackedSubList) list).root) == expectedModCount) {
			return;
		}
		ThrowHelpers.throwConcurrentModification();
	}

	@Override
	public final void add(Object element) {
		switch (kind) {
			case 0: {
				checkSubListModCount();
				ArrayBackedSubList sub = (ArrayBackedSubList) list;
				// Inserts at the cursor and steps past the new element, so a following next()
				// returns the element that was there before: with cursor 2, insertion goes to
				// index 2 and the cursor becomes 3.
				sub.add(cursor++, element);
				lastReturned = -1;
				expectedModCount = ArrayBackedSubList.modCount(sub);
			}
			break;

			default: {
				checkListModCount();
				ArrayBackedList root = (ArrayBackedList) list;
				root.add(cursor++, element);
				lastReturned = -1;
				expectedModCount = ArrayBackedList.modCount(root);
			}
		}
	}

	public void checkListModCount() {
		if (ArrayBackedList.modCount((ArrayBackedList) list) == expectedModCount) {
			return;
		}
		ThrowHelpers.throwConcurrentModification();
	}

	@Override
	public final boolean hasNext() {
		boolean result = false;

		switch (kind) {
			case 0:
				if (cursor < ((ArrayBackedSubList) list).length) {
					result = true;
				}
				return result;

			default:
				if (cursor < ((ArrayBackedList) list).length) {
					result = true;
				}
		}

		return result;
	}

	@Override
	public final boolean hasPrevious() {
		boolean res = false;

		switch (kind) {
			case 0:
				res = cursor > 0;
				break;

			default:
				res = cursor > 0;
		}

		return res;
	}

	@Override
	public final Object next() {
		Object result = null;

		switch (kind) {
			case 0: {
				checkSubListModCount();
				int currentCursorPosition = cursor;
				ArrayBackedSubList sub = (ArrayBackedSubList) list;
				if (currentCursorPosition < sub.length) {
					cursor = currentCursorPosition + 1;
					lastReturned = currentCursorPosition;
					// Sub-list indexes are shifted by offset into the shared array: with offset 5
					// and cursor 2 this reads backing[7].
					result = sub.backing[sub.offset + currentCursorPosition];
				} else {
					// Reached when the cursor is at or past the length; result stays null only if
					// this call returns normally.
					Preconditions2.failNoSuchElement();
				}
			}
			break;

			default: {
				checkListModCount();
				int currentCursorPosition = cursor;
				ArrayBackedList root = (ArrayBackedList) list;
				if (currentCursorPosition < root.length) {
					cursor = currentCursorPosition + 1;
					lastReturned = currentCursorPosition;
					result = root.backing[currentCursorPosition];
				} else {
					Preconditions2.failNoSuchElement();
				}
			}
		}

		return result;
	}

	@Override
	public final int nextIndex() {
		int idx;
		switch (kind) {
			case 0:
				idx = cursor;
				break;

			default:
				idx = cursor;
		}

		return idx;
	}

	@Override
	public final Object previous() {
		Object prev = null;
		switch (kind) {
			case 0: {
				checkSubListModCount();
				int currentCursorPosition = cursor;
				if (currentCursorPosition > 0) {
					int previousPosition = currentCursorPosition - 1;
					cursor = previousPosition;
					lastReturned = previousPosition;
					ArrayBackedSubList sub = (ArrayBackedSubList) list;
					prev = sub.backing[sub.offset + previousPosition];
				} else {
					Preconditions2.failNoSuchElement();
				}
			}
			break;

			default: {
				checkListModCount();
				int currentCursorPosition = cursor;
				if (currentCursorPosition > 0) {
					int previousPosition = currentCursorPosition - 1;
					cursor = previousPosition;
					lastReturned = previousPosition;
					ArrayBackedList root = (ArrayBackedList) list;
					prev = root.backing[previousPosition];
				} else {
					Preconditions2.failNoSuchElement();
				}
			}
		}

		return prev;
	}

	@Override
	public final int previousIndex() {
		int idx;

		switch (kind) {
			case 0:
				idx = cursor;
				break;

			default:
				idx = cursor;
		}

		// Index previous() would return, so -1 when the cursor is at the start.
		return idx - 1;
	}

	@Override
	public final void remove() {
		switch (kind) {
			case 0: {
				ArrayBackedSubList sub = (ArrayBackedSubList) list;
				checkSubListModCount();
				int lastReturnedPosition = lastReturned;
				if (lastReturnedPosition != -1) {
					sub.removeAt(lastReturnedPosition);
					// Moves the cursor to the removed slot: after next() returned index 3 the
					// cursor was 4 and becomes 3, while after previous() it already equals the
					// removed index.
					cursor = lastReturned;
					lastReturned = -1;
					// Taken after the removal so the iterator's own change is not reported as
					// concurrent modification.
					expectedModCount = ArrayBackedSubList.modCount(sub);
				} else {
					ThrowHelpers.throwIllegalStateMessage("Call next() or previous() before removing element from the iterator.");
				}
			}
			break;

			default: {
				ArrayBackedList root = (ArrayBackedList) list;
				checkListModCount();
				int lastReturnedPosition = lastReturned;
				if (lastReturnedPosition != -1) {
					root.removeAt(lastReturnedPosition);
					cursor = lastReturned;
					lastReturned = -1;
					expectedModCount = ArrayBackedList.modCount(root);
				} else {
					ThrowHelpers.throwIllegalStateMessage("Call next() or previous() before removing element from the iterator.");
				}
			}
		}
	}

	@Override
	public final void set(Object element) {
		switch (kind) {
			case 0: {
				checkSubListModCount();
				int lastReturnedPosition = lastReturned;
				// Unlike remove, lastReturned is kept, so set may be called repeatedly on the same
				// element.
				if (lastReturnedPosition != -1) {
					((ArrayBackedSubList) list).set(lastReturnedPosition, element);
				} else {
					ThrowHelpers.throwIllegalStateMessage("Call next() or previous() before replacing element from the iterator.");
				}
			}
			break;

			default: {
				checkListModCount();
				int lastReturnedPosition = lastReturned;
				if (lastReturnedPosition != -1) {
					((ArrayBackedList) list).set(lastReturnedPosition, element);
				} else {
					ThrowHelpers.throwIllegalStateMessage("Call next() or previous() before replacing element from the iterator.");
				}
			}
		}
	}
}
