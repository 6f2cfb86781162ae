package app.entities

import app.course2.Ranged

/** A caption entry as the stored captions list exposes it (Captions.items is a List<Ranged>). */
typealias CaptionsEntry = Ranged
