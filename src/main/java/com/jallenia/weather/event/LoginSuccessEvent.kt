package com.jallenia.weather.event

/** Posted when the account changes: 0 after a sign-in, -1 after leaving an account. */
class LoginSuccessEvent(val type: Int)
