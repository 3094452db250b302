/*
 * Keeps jiaZhengFlag on the owning AttestationActivity in step with which of its three radio
 * buttons is checked, updating it each time the group's checked button changes.
 */
package com.jaldatia;

import android.widget.RadioGroup;

/**
 * 驾校认证
 * 
 */
class AttestationCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
     final AttestationActivity attestationActivity;

     AttestationCheckedListener(AttestationActivity attestationactivity)
    {
        attestationActivity = attestationactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // The buttons are tested in this order and the first checked one wins; if none is checked,
        // jiaZhengFlag keeps its previous value.
        if(attestationActivity.hasRadio.isChecked())
            attestationActivity.jiaZhengFlag = 1;
        else
        if(attestationActivity.studyRadio.isChecked())
            attestationActivity.jiaZhengFlag = 2;
        else
        if(attestationActivity.planStudyRadio.isChecked())
            attestationActivity.jiaZhengFlag = 3;
    }
}
