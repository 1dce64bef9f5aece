/*
 * A mutable holder of four string fields, each starting empty.
 */
package com.renrilin.stepward.module.main.bean

class EcpmBean {
    var adId: String = ""
    var ecpm: String = ""
    var sourceId: String = ""
    var snowflakeId: String = ""
}
