package app.entities

import app.course2.Branch

/** A stored question's child answers, read as Branch (Answerable.children). */
typealias ChildAnswer = Branch
