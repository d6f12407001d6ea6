package app.model;

import z6.a_2;
import z6.c_2;

/**
 * Contact details for a centre. Every field is nullable and the class has no setters. The centre
 * id is kept but has no getter.
 */
public final class CentreInfo  {

    @a_2
    @c_2("centre_name")
    private String centreName;

    @a_2
    @c_2("id")
    private Integer centreId;

    @a_2
    @c_2("address")
    private String address;

    @a_2
    @c_2("mobile1")
    private String mobile1;

    @a_2
    @c_2("email1")
    private String email1;

    @a_2
    @c_2("email2")
    private String email2;

    @a_2
    @c_2("mobile2")
    private String mobile2;

    @a_2
    @c_2("mobile3")
    private String mobile3;

    public final String getAddress() {
        return address;
    }

    public final String getMobile1() {
        return mobile1;
    }

    public final String getCentreName() {
        return centreName;
    }

    public final String getEmail1() {
        return email1;
    }

    public final String getEmail2() {
        return email2;
    }

    public final String getMobile2() {
        return mobile2;
    }

    public final String getMobile3() {
        return mobile3;
    }
}
