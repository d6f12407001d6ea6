/*
 * Shows a menu as horizontal pages of icon-and-title cells in a ViewPager, with a TabLayout of
 * page dots below it. Menu items come from a menu resource in the XML attributes or from the menu
 * property, and they are copied into one list that the adapter reads directly. The adapter is
 * created once, on the first global layout, so the view's measured width is known by then. It
 * divides that width by the item width to get the number of items per page, unless a fixed count
 * is set and autoAdjustItems is false. Clicks go to itemClickListener.
 */
package `in`.selmetro.helper.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.annotation.StyleRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import kotlin.math.ceil
import res.DimenIds
import res.LayoutIds
import res.StyleableIds

class MenuViewPager @SuppressLint("RestrictedApi") constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    inner class MenuPageAdapter
        constructor(private val context: Context, _items: ArrayList<MenuItem>, itemsPerPageCount: Int?, autoAdjustColumns: Boolean, fillRemainingItems: Boolean, pagerWidth: Int, itemWidth: Int?) : PagerAdapter() {
        private var itemsPerPageCount: Int? = 0
        private var fillRemainingItems: Boolean
        private val pagerWidth: Int
        private val itemWidth: Int?
        private fun onItemClick(pager: MenuViewPager, item: MenuItem, view: View?) {
            pager.itemClickListener?.onNavigationItemSelected(item)
        }

        private val pageItems: ArrayList<MenuItem>
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View);
        }

        override fun getCount(): Int {
            // Rounds up, so 7 items at 3 per page gives 3 pages. The tab dots are hidden when
            // there is exactly one page, and nothing here makes them visible again.
            val pageCount = ceil(pageItems.size.toDouble() / itemsPerPageCount!!).toInt()
            if(pageCount == 1)
                _tabLayout.visibility = View.GONE
            return pageCount
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val rowLayout = LinearLayout(context)
            rowLayout.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            rowLayout.orientation = HORIZONTAL

            val itemsCount = pageItems.size
            // Counts the items left from this page's start, capped at the page size. With 7 items,
            // 3 per page and position 2, this is 7 - 6 = 1.
            var rowsCount = itemsCount - itemsPerPageCount!! * position
            if(itemsPerPageCount!! < rowsCount) rowsCount = itemsPerPageCount!!
            // With fillRemainingItems, a short last page spreads its cells over the full width
            // (weightSum 1 for a single cell). Otherwise weightSum stays at the page size, so one
            // cell takes a third of the width and the rest stays empty.
            rowLayout.weightSum = 1f * (if(fillRemainingItems) rowsCount else itemsPerPageCount!!)
            val iMin = rowsCount + position * itemsPerPageCount!!
            for(i in position * itemsPerPageCount!! until iMin) {
                val menuItem = pageItems[i]
                val iconTitleView = IconTitleView(context)
                val iconTitleLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
                iconTitleView.layoutParams = iconTitleLayoutParams
                iconTitleLayoutParams.weight = 1f
                iconTitleView.setImage(menuItem.icon)
                iconTitleView.setTitle(menuItem.title)
                textStyle?.let {
                    iconTitleView.setTextStyle(it)
                }
                iconTitleView.setOnClickListener { view -> onItemClick(this@MenuViewPager, menuItem, view) }
                rowLayout.addView(iconTitleView)
            }
            container.addView(rowLayout)
            return rowLayout
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so edits
            // to the shared item list show up.
            return PagerAdapter.POSITION_NONE
        }

        init {
            this.pagerWidth = pagerWidth
            pageItems = _items
            this.itemWidth = itemWidth
            // For example, pagerWidth 1080 and itemWidth 200 give 1080 / 220 = 4 per page by
            // integer division. A width smaller than one item still gives 1, which keeps getCount
            // from dividing by zero.
            if(itemsPerPageCount == null || autoAdjustColumns) {
                val maxItemWidth = ((if(itemWidth == null) (context.resources.getDimensionPixelOffset(DimenIds.defaultItemWidth)) else itemWidth) + 20)
                this.itemsPerPageCount = (pagerWidth / maxItemWidth).coerceAtLeast(1)
            } else this.itemsPerPageCount = itemsPerPageCount
            this.fillRemainingItems = fillRemainingItems
        }
    }

    private lateinit var _viewPager: ViewPager
    val viewPager: ViewPager
        get() = _viewPager
    private lateinit var _tabLayout: TabLayout
    private var populated = false
    var itemClickListener: NavigationView.OnNavigationItemSelectedListener? = null
    var menu: Menu? = null
        set(value) { field = value
            if(value != null) {
                items.clear()
                for(i in 0 until value.size()) items.add(value.getItem(i))
            }
            if(!::_viewPager.isInitialized) return
            _viewPager.adapter?.notifyDataSetChanged()
        }

    /**
     * Null means the measured width decides how many items fit on a page.
     */
    var itemsPerPage: Int? = null
        set(value) { field = value
            if(!::_viewPager.isInitialized) return
            _viewPager.adapter?.notifyDataSetChanged()
        }

    var itemWidth: Int? = null
        set(value) { field = value
            if(!::_viewPager.isInitialized) return
            _viewPager.adapter?.notifyDataSetChanged()
        }

    @StyleRes
    var textStyle: Int? = null

    private val items = ArrayList<MenuItem>()

    var autoAdjustItems: Boolean = true
        set(value) { field = value
            if(!::_viewPager.isInitialized) return
            _viewPager.adapter?.notifyDataSetChanged()
        }

    var fillRemainingItems: Boolean = true
        set(value) { field = value
            if(!::_viewPager.isInitialized) return
            _viewPager.adapter?.notifyDataSetChanged()
        }

    init {
        context?.also { context ->
            val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.MenuViewPager, 0, 0)
            try {
                // PopupMenu supplies an empty Menu to inflate into. When the menu attribute is
                // missing (-1), the menu is set to null.
                PopupMenu(context, null).menu.let { menu ->
                    a.getResourceId(StyleableIds.menu, -1).let {
                        try {
                            if (it != -1) MenuInflater(context).inflate(it, menu)
                        } catch (e: InflateException) {
                            e.printStackTrace()
                        }
                        this.menu = if (it == -1) null else menu
                    }
                }
                this.itemsPerPage = a.getInteger(StyleableIds.itemsPerPage, -1).let { if(it == -1) null else it }
                this.autoAdjustItems = a.getBoolean(StyleableIds.autoAdjustItems, true)
                this.fillRemainingItems = a.getBoolean(StyleableIds.fillRemainingItems, true)
                // The dimension is read as a float and truncated. A value of -1 means unset, so
                // itemWidth stays null and the default dimension resource is used.
                this.itemWidth = a.getDimension(StyleableIds.itemWidth, -1F).toInt().let { if (it == -1) null else it }
                a.getResourceId(StyleableIds.textStyle, -1).let { if(it != -1) textStyle = it }
            } finally {
                a.recycle()
            }
        }
        // Runs after the attributes are applied, so the setters above found no pager and skipped
        // notifyDataSetChanged.
        setup()
    }

    private fun setup() {
        orientation = VERTICAL
        _viewPager = ViewPager(context).apply {
            // The height comes from a fixed dimension resource, not from the items.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(DimenIds.viewPagerHeight)).also {
                clipToPadding = false
            }
        }
        addView(_viewPager)
        _tabLayout = LayoutInflater.from(context).inflate(LayoutIds.tabLayout, this, false) as TabLayout
        addView(_tabLayout)
        // The listener stays registered, and the populated flag turns every later layout pass into
        // a no-op.
        viewTreeObserver.addOnGlobalLayoutListener {
            populateAdapter()
        }
    }

    private fun populateAdapter() {
        if(populated) return
        // Passes the current property values and the measured width, along with the items list
        // itself rather than a copy.
        _viewPager.adapter = MenuPageAdapter(context, items, itemsPerPage, autoAdjustItems, fillRemainingItems, width, itemWidth)
        _tabLayout.setupWithViewPager(_viewPager, true)
        populated = true
    }
}
