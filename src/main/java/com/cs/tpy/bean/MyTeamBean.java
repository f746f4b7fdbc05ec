package com.cs.tpy.bean;

import java.util.List;

/**
 * One page of the user's team from my/team: the head counts of both groups and the members of the
 * group asked for.
 */
public class MyTeamBean {
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /** sales managers */
        private String team_level_1_num;
        /** customers */
        private String team_level_0_num;
        private TeamDataBean team_data;

        public String getTeam_level_1_num() {
            return team_level_1_num;
        }

        public String getTeam_level_0_num() {
            return team_level_0_num;
        }

        public TeamDataBean getTeam_data() {
            return team_data;
        }

        /** A page of members; only its rows are read. */
        public static class TeamDataBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String avatar;
                private String nickname;
                /** "0" customer, "1" sales manager */
                private String team_level;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getTeam_level() {
                    return team_level;
                }
            }
        }
    }
}
