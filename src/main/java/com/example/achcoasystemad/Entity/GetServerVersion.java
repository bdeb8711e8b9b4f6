/*
 * Reply of the version check: code, message and one nested VersionBean.
 */
package com.example.achcoasystemad.Entity;

/**
 * 版本查询 updateVersion 的返回。
 */
public class GetServerVersion {
    private int code;
    private String msg;
    private VersionBean version;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        /**
         * This is an Integer rather than an int, so an unset version number reads as null. It must
         * be checked before unboxing for a numeric comparison, or it throws.
         */
        private Integer v_number;
        private String v_address;
        private String v_meno;

        public Integer getV_number() {
            return v_number;
        }

        public String getV_address() {
            return v_address;
        }

        public String getV_meno() {
            return v_meno;
        }
    }
}
