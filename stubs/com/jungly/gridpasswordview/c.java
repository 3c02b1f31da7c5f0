/** Stand-in for GridPasswordView's OnPasswordChangedListener (obfuscated name c): a(password) on every change, b(password) once the full length is typed. */
package com.jungly.gridpasswordview;

public interface c {
    void a(String psw);

    void b(String psw);
}
