/*
 * Shows a dialog for choosing and adding live sources. The constructor sizes the panel and shows a
 * QR code of the proxy URL. It then loads the stored history and current source, marks and scrolls
 * to the matching entry, and wires click and drag handling. Pushed sources arrive as bus events
 * only between show and dismiss; each is wrapped in a proxy URL and appended to the adapter. The
 * adapter's list is the working copy, and it is written back to the stored history only on
 * dismiss.
 */
package com.lorretec

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.XNF5015.osd.R
import com.blankj.utilcode.util.SpanUtils
import com.github.tvbox.osc.bean.LiveSourceBean
import com.owen.tvrecyclerview.widget.TvRecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.ThreadMode
import java.net.URLEncoder

class LiveSourceDialog(val activity: Activity) : BaseDialog(activity) {

    var list: TvRecyclerView? = null
    val adapter: HistoryAdapter by lazy { HistoryAdapter() }
    var sourceNameInput: EditText? = null
    var sourceUrlInput: EditText? = null
    var submitButton: TextView? = null
    var permissionSubmit: TextView? = null
    var qrCode: ImageView? = null
    private val serverAddress: String by lazy {
        ProxyManager.getInstance().getProxyUrl(false)
    }

    init {
        setContentView(R.layout.live_source_dialog_select)
        val contentView: View = this.findViewById(R.id.content_view)!!
        // Width is in AutoSize mm units turned into pixels: 720 on large screens, 760 otherwise.
        if(Assertions2.isLargeScreen(getContext())) {
            contentView.layoutParams.width = AutoSizeUtils.mm2px(context, 720f)
        } else {
            contentView.layoutParams.width = AutoSizeUtils.mm2px(context, 760F)
        }
        list = findViewById(R.id.list)
        submitButton = findViewById(R.id.inputSubmit)
        sourceNameInput = findViewById(R.id.input_sourceName)
        sourceUrlInput = findViewById(R.id.input_source_url)
        submitButton = findViewById(R.id.inputSubmit)
        permissionSubmit= findViewById(R.id.permission_Submit)
        // The permission button and its listener appear only while storage permission is missing;
        // the integers 0 here and 1 on the submit button tell the two listener instances apart.
        if (PermissionRequest.granted(context, PermissionGroups.Storage.ALL)) {
            AppUtils.hide(permissionSubmit)
        } else {
            AppUtils.show(permissionSubmit)
            permissionSubmit?.setOnClickListener(LiveSourceClickListener(this,0))
        }
        qrCode = findViewById(R.id.qrCode)
        val loading: ProgressBar = findViewById(R.id.play_loading)!!

        list?.setAdapter(adapter)
        submitButton?.setOnClickListener(LiveSourceClickListener(this, 1))
        adapter.setOnItemChildClickListener(LiveSourceDialogListener(this))
        //初始化二维码
        qrCode?.setImageBitmap(
            QrCodeUtils.generate(serverAddress,
            AutoSizeUtils.mm2px(context, 200f), AutoSizeUtils.mm2px(context, 200f)))

        val dataStringList: String? = AppUtils.getString("live_source_url_history")
        // No stored history gives an empty list; unparseable JSON is deleted from storage and an
        // empty list is used instead.
        val data: MutableList<LiveSourceBean> = try {
            GsonUtils.fromJsonType(dataStringList, GsonUtils.listTypeOf(LiveSourceBean::class.java))?:ArrayList()
        } catch (ignored: Exception) {
            AppUtils.remove("live_source_url_history")
            ArrayList()
        }

        // Stays an empty bean when nothing is stored or parsing fails, and a key that fails to
        // parse is deleted.
        var currentLive = LiveSourceBean()
        AppUtils.getString("live_source_url_current").apply {
            if (!isNullOrEmpty()) {
                try {
                    currentLive = GsonUtils.fromJsonClass(this, LiveSourceBean::class.java)
                } catch (ignored: Exception) {
                    AppUtils.remove("live_source_url_current")
                }
            }
        }

        // 标记当前使用的直播源为选中
        val selectedIndex = IntHolder()
        // Matched by getUniKey; every match is marked and all others are cleared, overwriting
        // selected flags saved in the history.
        data.forEach {
            if (it.getUniKey()==currentLive.getUniKey()) {
                it.setSelected(true)
                selectedIndex.element = data.indexOf(it)
            } else {
                it.setSelected(false)
            }
        }
        adapter.setNewData(data)
        // Posted so the scroll runs after the list lays out the new data; it is skipped while the
        // index is still -1, meaning nothing matched.
        if(selectedIndex.element!=-1) {
            this.list?.post(ScrollToSelectedTask(this, selectedIndex,11))
        }
        // The callback works on adapter.data itself, so any reordering lands in the list that
        // dismiss saves.
        val callback: ItemTouchHelper.Callback = ItemDragCallback(adapter.data, adapter)
        ItemTouchHelper(callback).apply {
            attachToRecyclerView(list)
        }
    }

    /**
     * Main-thread subscriber, active only between show and dismiss; events whose type is not 15
     * are ignored.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun handleRemotePush(refreshEvent: Event) {
        if (refreshEvent.type == 15) {
            val bean = refreshEvent.obj as LiveSourceBean
            var sourceUrl: String = bean.getSourceUrl().trim()
            // The http prefix also admits https; any other address only gets a toast and nothing
            // is added.
            val check = sourceUrl.startsWith("http") || sourceUrl.startsWith("https") || sourceUrl.startsWith("clan://")
            if (!check) {
                Toast.makeText(context, "不支持当前格式", Toast.LENGTH_LONG).show()
            } else {
                if (sourceUrl.startsWith("clan://")) {
                    sourceUrl = ApiConfig.clanToAddress(sourceUrl)
                }
                // Encoded, so that the address's own query stays in ext.
                bean.setSourceUrl("http://127.0.0.1:9978/proxy?do=live&type=txt&ext="+URLEncoder.encode(sourceUrl, "UTF-8"))
                // Example: a query ?x=1 on the pushed address travels as %3Fx%3D1 inside ext, and
                // this trimmed wrapped value is what the new entry stores.
                val sourceUrl = bean.getSourceUrl().trim()
                val sourceName: String = bean.getSourceName().trim()
                //获取之前保存的历史记录
                val dataStringList: String? = AppUtils.getString("live_source_url_history")
                // Read only to number the default name; entries added since the dialog opened are
                // not in it until dismiss saves them.
                val data = try {
                    GsonUtils.fromJsonType(dataStringList, GsonUtils.listTypeOf(LiveSourceBean::class.java))
                            ?: ArrayList()
                } catch (ignored: Exception) {
                    AppUtils.remove("live_source_url_history")
                    ArrayList<LiveSourceBean>()
                }
                // Duplicates are checked by LiveSourceBean equality against the listed sources,
                // which hold the ones added since opening. A new entry is saved on dismiss.
                if(!adapter.data.contains(bean)) {
                    val bean = LiveSourceBean()
                    bean.setSourceUrl(sourceUrl)
                    bean.setOfficial(false)
                    // An empty pushed name gets a numbered default: with 3 stored entries it
                    // becomes 自用直播源3.
                    bean.setSourceName(if(sourceName.isEmpty()) "自用直播源"+data.size else sourceName)
                    adapter.addData(bean)
                    list?.scrollToPosition(adapter.data.size - 1)
                    data.add(bean)
                    sourceUrlInput?.setText("")
                    sourceNameInput?.setText("")
                }
            }
        }
    }

    override fun show() {
        EventBus.getDefault().register(this)
        super.show()
    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        // Saves the adapter's list, with pushed additions and any reordering, as the history
        // before closing.
        AppUtils.putObject("live_source_url_history",adapter.data)
        super.dismiss()
    }

    /**
     * tvDel and tvName are registered as clickable children so taps on them reach the dialog's
     * item-child listener.
     */
    class HistoryAdapter : BaseAdapter<LiveSourceBean, BaseViewHolder>(R.layout.item_dialog_api_history, null) {
        override fun createBaseViewHolder(view: View): BaseViewHolder { //访问click的控件 必须添加进来
            val holder = super.createBaseViewHolder(view)
            holder.addOnClickListener(R.id.tvDel)
            holder.addOnClickListener(R.id.tvName)
            return holder
        }

        override fun convert(holder: BaseViewHolder, item: LiveSourceBean) {
            val bean = item as LiveSourceBean
            bindSourceName(bean, holder)
            holder.setVisible(R.id.tvDel, bean.getCanDelete())
            if (bean.isSelected()) {
                // For the selected entry, the name or URL just bound is read back and replaced by
                // a span: the ic_select_fill icon, a space, then that text.
                val name: CharSequence = (holder.getView(R.id.tvName) as TextView).text
                // 选中项名称前加选中图标
                val span = SpanUtils((holder.getView(R.id.tvName) as TextView))
                val drawable = ContextCompat.getDrawable((holder.getView(R.id.tvName) as TextView).context, R.drawable.ic_select_fill)!!
                span.applyLast()
                span.type = 1
                span.imageDrawable = drawable
                span.alignImage = 0
                span.applyLast()
                span.type = 0
                span.text = " "
                span.append(name)
                holder.setText(R.id.tvName, span.create())
            } else {
                bindSourceName(bean, holder)
            }
        }

        fun bindSourceName(bean: LiveSourceBean, holder: BaseViewHolder) {
            // The name wins over the URL; with both null or empty the view's text is left
            // unchanged.
            if (!bean.getSourceName().isNullOrEmpty()) {
                holder.setText(R.id.tvName, bean.getSourceName())
            } else if (!bean.getSourceUrl().isNullOrEmpty()) {
                holder.setText(R.id.tvName, bean.getSourceUrl())
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
