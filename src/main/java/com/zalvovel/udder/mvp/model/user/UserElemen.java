package com.zalvovel.udder.mvp.model.user;

/**
 * The profile fields sent by UpdateProfileRepository; a field left null is not sent.
 */
public class UserElemen {
    private String nick;
    private String phone;
    private String gender;
    private String school;
    private String userName;
    private String alipayId;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlipayId() {
        return alipayId;
    }
}
