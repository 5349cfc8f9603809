/*
 * Pairs a password that is never null with a username that may be null; both can be reassigned.
 */
package org.belneren.mobile99dots.models

data class PasswordObj
    (
    var password: String,
    var username:String?
)
