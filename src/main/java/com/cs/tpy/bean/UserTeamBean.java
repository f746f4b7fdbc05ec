package com.cs.tpy.bean;

/**
 * The sales manager's team summary from my/teamIndex: money figures, team size, invite code and
 * which withdrawal accounts are bound.
 */
public class UserTeamBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** settled commission not yet withdrawn, yuan */
        private String available_money;
        private String used_money;
        /** commission of orders not yet received */
        private String unavailable_money;
        private String team_person_num;
        /** withdrawal fee, e.g. "1%" */
        private String extract_rate;
        private String total_commission;
        /** commission from direct invitees */
        private String commission1;
        /** commission from their invitees */
        private String commission2;
        private String invite_code;
        private String avatar;
        private String nickname;
        /** the team intro, HTML */
        private String web;
        /** "1" when an Alipay account is bound for withdrawals, else "0" */
        private String bind_ali;
        /** "1" when a WeChat account is bound, else "0" */
        private String bind_wx;

        public String getAvailable_money() {
            return available_money;
        }

        public String getUsed_money() {
            return used_money;
        }

        public String getUnavailable_money() {
            return unavailable_money;
        }

        public String getTeam_person_num() {
            return team_person_num;
        }

        public String getExtract_rate() {
            return extract_rate;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public String getCommission1() {
            return commission1;
        }

        public String getCommission2() {
            return commission2;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getWeb() {
            return web;
        }

        public String getBind_ali() {
            return bind_ali;
        }

        public String getBind_wx() {
            return bind_wx;
        }
    }
}
