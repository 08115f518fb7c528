// Stand-in for the app's REST gateway: accounts. Users are the Parse server's _User rows, reached
// through Parse's REST API with the master key; the gateway hands out signed tokens (JWT, HS256)
// that map back to the _User objectId.
'use strict';
const crypto = require('crypto');

const TOKEN_DAYS = 30;

module.exports = function accounts(opts) {
  const base = String(opts.parseServerURL).replace(/\/$/, '');
  const secret = crypto.createHash('sha256').update('gateway:' + opts.masterKey).digest();

  async function parse(method, path, body) {
    const r = await fetch(base + path, {
      method,
      headers: {
        'X-Parse-Application-Id': opts.appId,
        'X-Parse-Master-Key': opts.masterKey,
        'Content-Type': 'application/json',
      },
      body: body ? JSON.stringify(body) : undefined,
    });
    const j = await r.json().catch(() => ({}));
    if (!r.ok) {
      const e = new Error(j.error || r.statusText);
      e.status = r.status;
      e.code = j.code;
      throw e;
    }
    return j;
  }

  const b64 = (o) => Buffer.from(JSON.stringify(o)).toString('base64url');
  const sign = (s) => crypto.createHmac('sha256', secret).update(s).digest('base64url');

  function issue(userId) {
    const now = Math.floor(Date.now() / 1000);
    const body = b64({ alg: 'HS256', typ: 'JWT' }) + '.' + b64({ sub: userId, iat: now, exp: now + TOKEN_DAYS * 86400 });
    return body + '.' + sign(body);
  }

  // "JWT <token>" (or "Bearer <token>") -> the _User objectId, or null.
  function userOf(req) {
    const m = /^(?:JWT|Bearer)\s+(\S+)$/i.exec(req.get('Authorization') || '');
    if (!m) return null;
    const [h, p, s] = m[1].split('.');
    if (!s || sign(h + '.' + p) !== s) return null;
    try {
      const claims = JSON.parse(Buffer.from(p, 'base64url').toString());
      return claims.exp * 1000 > Date.now() ? claims.sub : null;
    } catch (e) {
      return null;
    }
  }

  // The answer every sign-in endpoint gives: AuthBean with _token.accessToken.
  function grant(user) {
    return { _status: 'OK', _id: user.objectId, _token: { accessToken: issue(user.objectId), tokenType: 'JWT', expiresIn: TOKEN_DAYS * 86400 } };
  }

  async function findOne(where) {
    const r = await parse('GET', '/classes/_User?limit=1&where=' + encodeURIComponent(JSON.stringify(where)));
    return r.results && r.results[0] ? r.results[0] : null;
  }

  async function byPhone(phone) {
    return (await findOne({ mobilePhoneNumber: phone })) || findOne({ username: phone });
  }

  // A query rather than GET /classes/_User/<id>, so a missing account is no error in Parse's log.
  const getUser = (id) => findOne({ objectId: id });

  async function create(fields) {
    const password = fields.password || crypto.randomBytes(16).toString('hex');
    const r = await parse('POST', '/users', Object.assign({}, fields, { password }));
    return Object.assign({}, fields, { objectId: r.objectId });
  }

  // Password check through Parse's own login; a phone number also finds the account by mobilePhoneNumber.
  async function login(username, password) {
    const attempt = (u) => parse('POST', '/login', { username: u, password }).catch(() => null);
    let user = await attempt(username);
    if (!user) {
      const other = await findOne({ mobilePhoneNumber: username });
      if (other && other.username !== username) user = await attempt(other.username);
    }
    return user;
  }

  async function setPassword(id, password) {
    await parse('PUT', '/users/' + encodeURIComponent(id), { password });
  }

  async function update(id, fields) {
    return parse('PUT', '/users/' + encodeURIComponent(id), fields);
  }

  // Seed accounts (stubs/seed/gateway/users.json): made in Parse once it answers, if missing.
  function seed(users, tries) {
    tries = tries == null ? 60 : tries;
    Promise.all((users || []).map(async (u) => {
      if (await getUser(u.objectId)) return;
      await parse('POST', '/users', u);
      console.log('[gateway] seeded user ' + u.username);
    })).catch((e) => {
      if (tries > 0) setTimeout(() => seed(users, tries - 1), 1000).unref();
      else console.error('[gateway] seeding users failed: ' + e.message);
    });
  }

  return { parse, issue, userOf, grant, findOne, byPhone, getUser, create, login, setPassword, update, seed };
};
