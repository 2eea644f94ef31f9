package com.Valdarel.main;

/** The Fitbit login as the step screens start it for a result (request code 2). */
public class StepFitBitLogin extends FitBitLogin {
}
