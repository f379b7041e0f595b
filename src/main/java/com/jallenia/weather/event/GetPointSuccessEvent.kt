package com.jallenia.weather.event

/** Posted on the event bus when points were granted. */
class GetPointSuccessEvent
