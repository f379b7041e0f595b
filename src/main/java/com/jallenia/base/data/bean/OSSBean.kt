package com.jallenia.base.data.bean

/** Where uploads go: the object store's address and bucket, and the folder for this app. */
class OSSBean {
    var endpoint: String = ""
    var bucketName: String = ""
    var dir: String = ""
}
