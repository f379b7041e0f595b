package com.jallenia.base.data.bean

/** An ad's place in a list. */
class AdBean
