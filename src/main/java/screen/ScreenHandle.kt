package screen

/**
 * A screen made by [ScreenNavigator.createScreen].
 */
interface ScreenHandle
