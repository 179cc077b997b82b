/*
 * Holds two strings for one bookmark: getListfavorite puts the name column in hadeth and form in
 * hadeth_title. The getters call toString, so an unset field reads as the text "null".
 */
package com.renvotec.a7adeth

class Item_fav {
    private var hadeth: String? = null
    private var hadeth_title: String? = null

    constructor() {}
    constructor(hadeth: String, hadeth_title: String) {
        this.hadeth = hadeth
        this.hadeth_title = hadeth_title
    }

    fun gethadeth(): String {
        return hadeth.toString()
    }

    fun sethadeth(hadeth: String) {
        this.hadeth = hadeth
    }

    fun gethadeth_title(): String {
        return hadeth_title.toString()
    }

    fun sethadeth_title(hadeth_title: String) {
        this.hadeth_title = hadeth_title
    }
}
