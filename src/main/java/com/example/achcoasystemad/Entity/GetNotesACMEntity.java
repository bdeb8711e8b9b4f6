/*
 * Empty class with no fields or methods beyond those inherited from Object.
 */
package com.example.achcoasystemad.Entity;

public class GetNotesACMEntity {
}
