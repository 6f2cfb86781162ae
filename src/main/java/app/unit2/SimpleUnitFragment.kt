/*
 * Declares an abstract UnitFragment subtype that adds no members of its own.
 */
package app.unit2

abstract class SimpleUnitFragment(layoutId: Int): UnitFragment(layoutId)
