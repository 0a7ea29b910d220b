/*
 * Handles the confirm button of two delete dialogs, chosen by type: clearing all watch history, or
 * stripping every server entry from the saved custom store list. History entries are deleted one
 * by one in background tasks while the shown list is emptied at once. The store path reparses the
 * saved JSON, removes server entries, starts a cleanup task and then saves the remainder through
 * the dialog's store.
 */
package com.lorretec;

import android.content.DialogInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.HistoryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Type 0 treats target as a HistoryActivity; any other type treats it as a StoreHouseDialog.
 */
public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
public final int type;
public final Object target;
public DeleteDialogClickListener(Object target,int type){
    this.type=type;
    this.target=target;
}
@Override
public final void onClick(DialogInterface dialogInterface,int which){
switch(type){
case 0:
HistoryActivity historyActivity=(HistoryActivity)target;
List<VodInfo> list=historyActivity.historyAdapter.data;
for(VodInfo vodInfo:list){
// One background deletion per entry, keyed by its source key; the loop reads the list before it is
// cleared below.
BackgroundTask.execute(new DeleteHistoryTask(vodInfo.sourceKey,vodInfo));
}
// Clearing the adapter's own list and notifying empties the screen right away, without waiting for
// the tasks.
list.clear();
historyActivity.historyAdapter.notifyDataSetChanged();
ToastUtils.showShort("删除成功~");
break;
default:
StoreHouseDialog sourceFragment=(StoreHouseDialog)target;
Checks.checkNotNull(sourceFragment,"this$0");
String string=AppUtils.getString("custom_store_house",null,2);
List<MoreSourceBean> arrayList=null;
try{
// A null parse result becomes an empty list; a parse failure removes the stored key so the bad
// JSON is not read again, and also continues with an empty list.
arrayList=(List<MoreSourceBean>)GsonUtils.fromJsonType(string,GsonUtils.listTypeOf(MoreSourceBean.class));
if(arrayList == null){
arrayList=new ArrayList<>();
}
}catch (Exception unused){
AppUtils.remove("custom_store_house");
arrayList=new ArrayList<>();
}
// Removing through the iterator avoids a ConcurrentModificationException; entries that are not
// servers stay in the list.
Iterator<MoreSourceBean> it=arrayList.iterator();
while(it.hasNext()){
if(it.next().isServer()){
it.remove();
}
}
ToastUtils toastUtils=new ToastUtils();
toastUtils.setGravity(17,0,0);
toastUtils.show("仓库和线路列表已经全部删除");
BackgroundTask.execute(new StoreCleanupTask(arrayList,it));
// The filtered list is saved after the background task has been started.
sourceFragment.getStore().save(arrayList);
break;
}
}
}
