/*
 * Holds a result made of a msg string, an int code and one nested UserinfoBean that carries a
 * user's record. The outer object and the nested bean are separate objects, so userinfo stays null
 * until setUserinfo is called and readers must check it before use. UserinfoBean mixes three int
 * fields, three Object-typed fields and twenty string fields. Each is exposed through a plain
 * getter and setter that store and return values unchanged.
 */
package com.example.achcoasystemad.Entity;

public class CreateCountEntity {

    private String msg;
    private int code;
    private UserinfoBean userinfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored nested object itself, so setters called on it change this result's data
     * too.
     */
    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested class, so it can be built and filled without an outer CreateCountEntity
     * instance.
     */
    public static class UserinfoBean {

        /**
         * level, quit and id are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int level;
        private int quit;
        /**
         * flag, compcode and signflow are typed as Object and accept any kind of object, so
         * callers get no type checking and must cast or inspect the value themselves.
         */
        private Object flag;
        private Object compcode;
        private Object signflow;
        /**
         * id is an int, so values above Integer.MAX_VALUE cannot be stored here.
         */
        private int id;
        /**
         * username, dept, company, ou1 and ou2 are independent strings; no code here keeps them
         * consistent with each other.
         */
        private String username;
        private String mobile;
        private String position;
        private String dept;
        private String company;
        private String ou1;
        private String ou2;
        private String jobnumber;
        /**
         * logonday is kept as a raw string; nothing here parses or validates it.
         */
        private String logonday;
        /**
         * lockout and errorno are strings, not numbers or booleans, so any comparison on them is a
         * string comparison done by the caller.
         */
        private String lockout;
        private String errorno;
        /**
         * The five phone-related strings are independent, and none is checked against another.
         */
        private String phonesystemdevice;
        private String phonesystemmodel;
        private String phonesystemversion;
        private String phoneapptype;
        private String phonedevicebrand;
        /**
         * password and token are held as ordinary strings in memory and returned as-is by their
         * getters.
         */
        private String password;
        private String token;
        /**
         * usernameen is a separate field from username; setting one does not change the other.
         */
        private String usernameen;
        private String positiongrade;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getQuit() {
            return quit;
        }

        public void setQuit(int quit) {
            this.quit = quit;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public Object getCompcode() {
            return compcode;
        }

        public void setCompcode(Object compcode) {
            this.compcode = compcode;
        }

        public Object getSignflow() {
            return signflow;
        }

        public void setSignflow(Object signflow) {
            this.signflow = signflow;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }


        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getOu1() {
            return ou1;
        }

        public void setOu1(String ou1) {
            this.ou1 = ou1;
        }

        public String getOu2() {
            return ou2;
        }

        public void setOu2(String ou2) {
            this.ou2 = ou2;
        }

        public String getJobnumber() {
            return jobnumber;
        }

        public void setJobnumber(String jobnumber) {
            this.jobnumber = jobnumber;
        }

        public String getLogonday() {
            return logonday;
        }

        public void setLogonday(String logonday) {
            this.logonday = logonday;
        }

        public String getLockout() {
            return lockout;
        }

        public void setLockout(String lockout) {
            this.lockout = lockout;
        }

        public String getErrorno() {
            return errorno;
        }

        public void setErrorno(String errorno) {
            this.errorno = errorno;
        }

        public String getPhonesystemdevice() {
            return phonesystemdevice;
        }

        public void setPhonesystemdevice(String phonesystemdevice) {
            this.phonesystemdevice = phonesystemdevice;
        }

        public String getPhonesystemmodel() {
            return phonesystemmodel;
        }

        public void setPhonesystemmodel(String phonesystemmodel) {
            this.phonesystemmodel = phonesystemmodel;
        }

        public String getPhonesystemversion() {
            return phonesystemversion;
        }

        public void setPhonesystemversion(String phonesystemversion) {
            this.phonesystemversion = phonesystemversion;
        }

        public String getPhoneapptype() {
            return phoneapptype;
        }

        public void setPhoneapptype(String phoneapptype) {
            this.phoneapptype = phoneapptype;
        }

        public String getPhonedevicebrand() {
            return phonedevicebrand;
        }

        public void setPhonedevicebrand(String phonedevicebrand) {
            this.phonedevicebrand = phonedevicebrand;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }



        public String getUsernameen() {
            return usernameen;
        }

        public void setUsernameen(String usernameen) {
            this.usernameen = usernameen;
        }

        public String getPositiongrade() {
            return positiongrade;
        }

        public void setPositiongrade(String positiongrade) {
            this.positiongrade = positiongrade;
        }
    }
}
