/*
 * Models a notification response whose data holds four lists: feed-milk records, messages,
 * comments and want-feed records. Each entry type extends Msg, and DataEntity can turn any of the
 * lists into plain Msg objects that keep only the id and creation time, for code that handles
 * every kind the same way. A missing list yields an empty list from its converter but null from
 * its raw getter.
 */
package com.zalvovel.udder.mvp.model.communicate;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.Msg;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessagesBean extends BaseResponseInfo {

    /**
     * Null until setData is called.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }


    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<FeedMilkEntity> feedMilkList;
        private List<MessagesEntity> messages;
        private List<ComentsEntity> coments;
        private List<WantFeedEntity> wantFeedList;

        /**
         * Unlike the converters, the raw list getters return null when the list is absent.
         */
        public List<FeedMilkEntity> getFeedMilkList() {
            return feedMilkList;
        }

        /**
         * Builds a new list on each call, so changing the result leaves feedMilkList untouched;
         * the copies drop milkCount, storyId and the other subclass fields.
         */
        public List<Msg> getFeedMilkMsgList() {
            List<Msg> msgList = new ArrayList<>();
            if (feedMilkList != null) {
                for (FeedMilkEntity feedMilkEntity :
                        feedMilkList) {
                    // The Msg copy is built only from the entry's id and its getGmtCreated result.
                    Msg msg = new Msg(feedMilkEntity.getId(), feedMilkEntity.getGmtCreated());
                    msgList.add(msg);
                }
            }
            return msgList;
        }

        /**
         * Same conversion for messages; a null list gives an empty result rather than null.
         */
        public List<Msg> getMessagesMsgList() {
            List<Msg> msgList = new ArrayList<>();
            if (messages != null) {
                for (MessagesEntity messagesEntity :
                        messages) {
                    Msg msg = new Msg(messagesEntity.getId(), messagesEntity.getGmtCreated());
                    msgList.add(msg);
                }
            }

            return msgList;
        }

        /**
         * Same conversion for comments; the comment text is not carried into the Msg.
         */
        public List<Msg> getComentsMsgList() {
            List<Msg> msgList = new ArrayList<>();
            if (coments != null) {

                for (ComentsEntity comentsEntity :
                        coments) {
                    Msg msg = new Msg(comentsEntity.getId(), comentsEntity.getGmtCreated());
                    msgList.add(msg);
                }
            }

            return msgList;
        }

        /**
         * Same conversion for want-feed records; a null list again gives an empty result.
         */
        public List<Msg> getWantFeedListMsgList() {
            List<Msg> msgList = new ArrayList<>();
            if (wantFeedList != null) {
                for (WantFeedEntity msgEntity :
                        wantFeedList) {
                    Msg msg = new Msg(msgEntity.getId(),msgEntity.getGmtCreated());
                    msgList.add(msg);
                }
            }
            return msgList;
        }

        public List<MessagesEntity> getMessages() {
            return messages;
        }

        public List<ComentsEntity> getComents() {
            return coments;
        }

        public List<WantFeedEntity> getWantFeedList() {
            return wantFeedList;
        }

        /**
         * Apart from the id and time taken by the constructor, these fields have no setter here.
         */
        public static class WantFeedEntity extends Msg{

            private String storyId;
            private String gmtModified;
            private String userName;



            public WantFeedEntity(String id, String gmtTime) {
                super(id, gmtTime);
            }


            public String getStoryId() {
                return storyId;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getUserName() {
                return userName;
            }

        }

        public static class FeedMilkEntity extends Msg{

            /**
             * Defaults to 0 when never assigned.
             */
            private int milkCount;
            private String storyId;
            private String gmtModified;
            private String userName;


            public FeedMilkEntity(String id, String gmtTime) {
                super(id, gmtTime);
            }

            public String getStoryId() {
                return storyId;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getUserName() {
                return userName;
            }


            public int getMilkCount() {
                return milkCount;
            }
        }

        /**
         * content is the only field here with a setter.
         */
        public static class ComentsEntity extends Msg{

            private String content;
            private String storyId;
            private String gmtModified;
            private String userName;

            public ComentsEntity(String id, String gmtTime) {
                super(id, gmtTime);
            }

            public void setContent(String content) {
                this.content = content;
            }



            public String getStoryId() {
                return storyId;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

        }

        /**
         * A direct message carries sender and receiver names instead of a story id.
         */
        public static class MessagesEntity extends Msg{

            private String fromUserName;
            private String content;
            private String gmtModified;
            private String toUserName;

            public MessagesEntity(String id, String gmtTime) {
                super(id, gmtTime);
            }

            public void setContent(String content) {
                this.content = content;
            }



            public String getFromUserName() {
                return fromUserName;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getToUserName() {
                return toUserName;
            }

            public String getContent() {
                return content;
            }

        }
    }
}
