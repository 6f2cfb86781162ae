/*
 * Holds an optional PasswordStatus error and an optional CourseUnit, and either may be null.
 */
package app.account

import app.course2.CourseUnit
import app.course2.PasswordStatus

data class InitiateTestResult(val error: PasswordStatus?, val unit: CourseUnit?)
