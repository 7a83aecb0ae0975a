/*
 * Four cursor directions, in clockwise order from Up.
 */
package unnamed

enum class CursorDirection {
	Up,
	Right,
	Down,
	Left
}
