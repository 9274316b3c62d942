// Stand-in for firebase-common-ktx's com.google.firebase.ktx.Firebase, the receiver of the KTX extension properties.
package com.google.firebase.ktx

object Firebase
