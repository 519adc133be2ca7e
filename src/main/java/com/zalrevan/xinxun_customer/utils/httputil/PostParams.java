/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrevan.xinxun_customer.utils.httputil;

public class PostParams {
}
