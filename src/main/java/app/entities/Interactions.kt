package app.entities

import app.course2.Labeled

/** The stored assignment's labels: stored Localization rows, read as Labeled (Assignment.labels). */
typealias Interactions = Labeled
