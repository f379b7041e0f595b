/*
 * Adds no members to BaseRepository and is typed with Any.
 */
package com.jallenia.weather.ui.earn.repository

import com.jallenia.base.base.BaseRepository

class WithDrawRepository : BaseRepository<Any>()
