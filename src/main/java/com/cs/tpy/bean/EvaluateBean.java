/*
 * Parsed review reply in three levels. DataBeanX holds the four tab counts and a result, the
 * result holds this page's list, and each entry is one review with the author's avatar and
 * nickname, the time, the text and the pictures.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * A page of a goods' reviews from index/commentList, with the counts for the filter tabs:
 * comment_0 bad, comment_1 good, comment_2 with pictures, comment_3 all.
 */
public class EvaluateBean {
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Named DataBeanX to keep it apart from the review class DataBean nested further down.
     */
    public static class DataBeanX {
        /**
         * The counts are primitive ints, so a count the reply leaves out reads as 0.
         */
        private int comment_0;
        private int comment_1;
        private int comment_2;
        private int comment_3;
        private ResultBean result;

        public int getComment_0() {
            return comment_0;
        }

        public int getComment_1() {
            return comment_1;
        }

        public int getComment_2() {
            return comment_2;
        }

        public int getComment_3() {
            return comment_3;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Holds only this page's reviews, so its size can differ from comment_3, which counts
             * them all.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String avatar;
                private String nickname;
                private String create_time;
                private String content;
                private List<String> imgs;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getImgs() {
                    return imgs;
                }
            }
        }
    }
}
