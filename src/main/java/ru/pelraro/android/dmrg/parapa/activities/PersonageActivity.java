/*
 * Modal profile screen titled ПРОФИЛЬ that places the personage fragment in its content frame when
 * created, with no back stack entry.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.PersonageFragment;

/**
 * Активити с информацией пользователя который авторизовался в приложении.
 */
public class PersonageActivity extends ModalActivity {

    @Override
    protected String getHeaderTitle() {
        return "ПРОФИЛЬ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.changeFragment(new PersonageFragment(), false);
    }
}
