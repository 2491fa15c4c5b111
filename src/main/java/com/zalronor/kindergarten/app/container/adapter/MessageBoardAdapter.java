/*
 * Feeds an ExpandableListView with chat messages grouped by date. groupList holds one date header
 * per group, and childList holds each group's messages at the same index. Each child row is
 * inflated from a left or a right layout, depending on whether the sender equals
 * ChatContentEntity.PATRIARCH. Row holders are cached in the view tags so that recycled rows are
 * reused. Each bind stores the row's indexes on its failure icon, so a click can look up the
 * message and pass it to the registered OnExceptionClickListener.
 */
package com.zalronor.kindergarten.app.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.app.entity.ChatContentEntity;
import com.zalronor.kindergarten.app.entity.ChatDateEntity;

import java.util.List;

/**
 * 消息面板适配器
 */
public class MessageBoardAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * One date header per group; the entry at index i titles the messages in childList at index i.
     */
    private List<ChatDateEntity> groupList;

    /**
     * The outer index matches groupList, and each inner list holds one date's messages in display
     * order.
     */
    private List<List<ChatContentEntity>> childList;

    /**
     * Type values must stay within 0 to TYPE_COUNT - 1 because the list view uses them to pick its
     * recycling pools; type 0 is the left layout for non-patriarch senders.
     */
    private final int CHILD_ITEM_TYPE_1 = 0;

    /**
     * Used for messages whose sender equals ChatContentEntity.PATRIARCH, shown with the right-hand
     * layout.
     */
    private final int CHILD_ITEM_TYPE_2 = 1;

    private final int TYPE_COUNT = 2;

    private OnExceptionClickListener onExceptionClickListener;

    /**
     * 获取分组数据
     *
     * @return
     */
    public List<ChatDateEntity> getGroupList() {
        return groupList;
    }

    /**
     * 设置分组数据
     *
     * @param groupList
     */
    public void setGroupList(List<ChatDateEntity> groupList) {
        this.groupList = groupList;
    }

    /**
     * 获取子项数据
     *
     * @return
     */
    public List<List<ChatContentEntity>> getChildList() {
        return childList;
    }

    /**
     * 设置子项数据
     *
     * @param childList
     */
    public void setChildList(List<List<ChatContentEntity>> childList) {
        // Setters only swap references and do not call notifyDataSetChanged, so the visible rows
        // keep their old content until the adapter is notified.
        this.childList = childList;
    }

    /**
     * 构造函数
     *
     * @param mContext 上下文
     */
    public MessageBoardAdapter(Context mContext) {
        this.mContext = mContext;

        // The inflater is fetched once here and shared by every group and child row.
        mInflater = (LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public MessageBoardAdapter(Context mContext,
                               List<ChatDateEntity> groupList,
                               List<List<ChatContentEntity>> childList) {
        // Delegates to the single-argument constructor so the inflater is set before the lists are
        // stored.
        this(mContext);

        this.mContext = mContext;

        this.groupList = groupList;
        this.childList = childList;
    }

    public int getChildType(int groupPosition, int childPosition) {
        // For example, a message whose getChatPerson() equals PATRIARCH yields type 1 and the
        // right layout, and any other sender yields type 0 and the left layout.
        return childList.get(groupPosition).get(childPosition).getChatPerson() == ChatContentEntity.PATRIARCH ? CHILD_ITEM_TYPE_2 : CHILD_ITEM_TYPE_1;
    }

    public int getChildTypeCount() {
        return TYPE_COUNT;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The position is used as the ID; since hasStableIds returns false, the list does not rely
        // on these IDs surviving data changes.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);

        ChildHolder childHolder;

        if (convertView == null) {
            childHolder = new ChildHolder();

            switch (type) {
                case CHILD_ITEM_TYPE_1:
                    // Inflating with a null parent drops any layout params declared on the item
                    // layout's root element.
                    convertView = mInflater.inflate(R.layout.message_board_activity_child_left_item_layout, null);
                    break;
                case CHILD_ITEM_TYPE_2:
                    convertView = mInflater.inflate(R.layout.message_board_activity_child_right_item_layout, null);
                    break;
            }

            childHolder.initViews(convertView);

            convertView.setTag(childHolder);
        } else {
            // The list only hands back a recycled view of the same child type, so the cached
            // holder matches this row's layout.
            childHolder = (ChildHolder) convertView.getTag();
        }

        bindChildView(childHolder, groupPosition, childPosition);

        return convertView;
    }

    /**
     * 绑定子节点的数据
     *
     * @param childHolder
     * @param groupPosition
     * @param childPosition
     */
    public void bindChildView(ChildHolder childHolder, int groupPosition, int childPosition) {
        ChatContentEntity chatContentEntity = childList.get(groupPosition).get(childPosition);

        // A fresh array is stored on every bind, so a recycled row's icon reports the message it
        // now shows; for example, {2, 5} is the sixth message of the third date.
        int[] indexArray = new int[]{groupPosition, childPosition};

        childHolder.exceptionView.setTag(indexArray);

        // A status value other than these three leaves both views' visibility as it already was.
        if (chatContentEntity.getSendStatus() == ChatContentEntity.SENDING) {
            childHolder.sendingView.setVisibility(View.VISIBLE);
            childHolder.exceptionView.setVisibility(View.GONE);
        } else if (chatContentEntity.getSendStatus() == ChatContentEntity.SEND_SUCCESS) {
            childHolder.sendingView.setVisibility(View.GONE);
            childHolder.exceptionView.setVisibility(View.GONE);
        } else if (chatContentEntity.getSendStatus() == ChatContentEntity.SEND_FAIL) {
            childHolder.sendingView.setVisibility(View.GONE);
            childHolder.exceptionView.setVisibility(View.VISIBLE);
        }

        childHolder.timeTextView.setText(chatContentEntity.getChatTime());
        childHolder.contentTextView.setText(chatContentEntity.getChatContent());
    }

    public int getChildrenCount(int groupPosition) {
        // Returns 0 when childList is null or empty; otherwise childList must have an entry at
        // groupPosition.
        return childList != null && !childList.isEmpty() ? childList.get(groupPosition).size() : 0;
    }

    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public int getGroupCount() {
        // A null or empty group list yields no groups, so no header or message rows are drawn.
        return groupList != null && !groupList.isEmpty() ? groupList.size() : 0;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.message_board_activity_group_item_layout, null);

            groupHolder.initViews(convertView);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Header rows only display the group's date text.
        groupHolder.timeTextView.setText(groupList.get(groupPosition).getChatDate());

        return convertView;
    }

    public class GroupHolder {

        private TextFontTypeView timeTextView;

        public void initViews(View view) {
            timeTextView = (TextFontTypeView) view.findViewById(R.id.message_board_group_chat_time_id);
        }
    }

    public class ChildHolder {

        private TextFontTypeView contentTextView;

        private TextFontTypeView timeTextView;

        private ImageView exceptionView;

        private ProgressBar sendingView;

        public void initViews(View view) {
            contentTextView = (TextFontTypeView) view.findViewById(R.id.message_board_child_chat_content_id);
            timeTextView = (TextFontTypeView) view.findViewById(R.id.message_board_child_chat_time_id);

            exceptionView = (ImageView) view.findViewById(R.id.message_board_child_chat_exception_id);
            sendingView = (ProgressBar) view.findViewById(R.id.message_board_child_chat_loading_progress_id);

            // The listener is attached once per inflated row and reads the indexes from the tag at
            // click time, so it stays correct after the row is recycled.
            exceptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] indexArray = (int[]) v.getTag();

                    ChatContentEntity chatContentEntity =
                            (ChatContentEntity) getChild(indexArray[0], indexArray[1]);

                    // If no listener is registered, clicks on the failure icon are ignored.
                    if (onExceptionClickListener != null) {
                        onExceptionClickListener.onClick(v, chatContentEntity);
                    }
                }
            });
        }
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Message rows cannot be selected; only the failure icon responds to taps.
        return false;
    }

    public void setOnExceptionClickListener(OnExceptionClickListener onExceptionClickListener) {
        this.onExceptionClickListener = onExceptionClickListener;
    }

    public interface OnExceptionClickListener {

        /**
         * Receives the tapped failure icon and the message entity found at the indexes stored on
         * it.
         */
        void onClick(View v, ChatContentEntity chatContentEntity);
    }
}
