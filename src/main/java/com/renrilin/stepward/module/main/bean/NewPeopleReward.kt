/*
 * A mutable holder pairing a string reward with a count that starts at zero.
 */
package com.renrilin.stepward.module.main.bean

class NewPeopleReward {
    var rewardCoid: String = ""
    var surplusAdNum: Int = 0
}
