package com.jallenia.base.ext

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * The class of the first type argument that [obj]'s class gives its generic superclass.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getClazz(obj: Any): Class<T> {
    val type = (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    return (if (type is ParameterizedType) type.rawType else type) as Class<T>
}

/** A view model's repository class. */
fun <R : BaseRepository<*>> getClazz(obj: BaseViewModel<R>): Class<R> = getClazz<R>(obj as Any)
