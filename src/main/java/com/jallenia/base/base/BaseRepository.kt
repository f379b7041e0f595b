package com.jallenia.base.base

/**
 * Base of the view models' repositories; [T] is the data source a repository reads.
 */
open class BaseRepository<T>
