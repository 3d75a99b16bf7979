package com.dorvevio.hrms.Model;

/**
 * Empty class with no fields or methods.
 */
public class Commonresponse {
}
