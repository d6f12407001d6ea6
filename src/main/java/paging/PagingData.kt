/*
 * The page count tracks how many non-empty pages were added, not a number the server sends.
 * isLoading is volatile, so a write on a loader thread is seen by threads reading it.
 */
package paging

/**
 * A list that is loaded one page at a time. Each loaded page is appended and moves [page] on;
 * an empty page marks the end of the list.
 */
class PagingData<T>() {

    /** How many pages have been loaded so far (0 before the first). */
    var page: Int = 0
        private set

    val items: ArrayList<T> = ArrayList()

    /** True once the server has answered a page with no items. */
    var isLastPage: Boolean = false
        private set

    val isDeadEnd: Boolean
        get() = isLastPage

    /** True while a page is being fetched. */
    @Volatile
    var isLoading: Boolean = false

    constructor(other: PagingData<T>) : this() {
        addAll(other)
    }

    fun setItems(pageItems: Array<T>) = addAll(pageItems.asList())

    /**
     * Example: adding 10 items and then 5 gives page 2 and 15 items. Adding an empty list after
     * that leaves both unchanged and sets isLastPage.
     */
    fun addAll(pageItems: List<T>) {
        if (pageItems.isEmpty()) {
            isLastPage = true
        } else {
            items.addAll(pageItems)
            page++
        }
    }

    /**
     * Appends the other instance's items but copies its page count and end flag instead of adding
     * to them.
     */
    fun addAll(other: PagingData<T>) {
        items.addAll(other.items)
        page = other.page
        isLastPage = other.isLastPage
    }

    /**
     * Resets to the state before the first page; isLoading is left as it is.
     */
    fun clear() {
        items.clear()
        page = 0
        isLastPage = false
    }

    fun size(): Int = items.size
}
