package app.entities

import app.course2.Option

/** The stored assignment's options: stored Choice rows, read as Option (Assignment.options). */
typealias Objectives = Option
