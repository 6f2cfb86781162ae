package app.entities

import app.course2.AnswerField

/** A stored answer option of a question (Option), read as AnswerField (Answerable.answers). */
typealias Answer = AnswerField
