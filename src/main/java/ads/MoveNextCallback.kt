/*
 * A one-method interface, so Java code can implement it with a lambda.
 */
package ads

interface MoveNextCallback {
    fun moveToNext()
}
