/*
 * Holds three strings per hadeth row, filled by the DatabaseHelper queries with form in hadeth,
 * name in hadeth_title and fav in hadeth_fav. The no-argument constructor leaves every field null,
 * and each getter then returns the text "null" through toString instead of null.
 */
package com.renvotec.a7adeth

class Item_search {
    private var hadeth: String? = null
    private var hadeth_title: String? = null
    private var hadeth_fav: String? = null

    constructor() {}
    constructor(hadeth: String, hadeth_title: String, hadeth_fav: String) {
        this.hadeth = hadeth
        this.hadeth_title = hadeth_title
        this.hadeth_fav = hadeth_fav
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

    fun gethadeth_fav(): String {
        return hadeth_fav.toString()
    }

    fun sethadeth_fav(hadeth_fav: String) {
        this.hadeth_fav = hadeth_fav
    }
}
