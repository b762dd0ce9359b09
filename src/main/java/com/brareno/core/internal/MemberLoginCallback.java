/*
 * Login callback whose reported result is the Member taken from the LoginResult. All token and
 * session state is written by the PPCore$LoginCallback base before this value reaches the original
 * callback.
 */
package com.brareno.core.internal;

import com.brareno.core.ApiCallback;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.model.Member;

final class MemberLoginCallback extends PPCore$LoginCallback<Member>
{
    final PPCore core;
    
    public MemberLoginCallback(PPCore core, ApiCallback<Member> origin)
    {
        super(core, origin);
        this.core = core;
    }
    
    private static Member extractMember(LoginResult result)
    {
        return result.getMember();
    }

    @Override
    public final Member getResult(LoginResult loginResult)
    {
        return extractMember(loginResult);
    }

}
