/*
 * True when the wrapped value is not null, whatever its type.
 */
package app.messages2

import nullable.Nullable

object NonNullBodyPredicate : Function1<@ParameterName("bundle") Nullable<*>, Boolean> {
    override operator fun invoke(bundle: Nullable<*>) = bundle.value != null

}
