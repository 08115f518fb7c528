// Stand-in for the app's REST gateway (Eve-style): the in-memory store and its query engine.
// Seed JSON is loaded once at start; every change is kept in memory.
'use strict';
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const DAY = 86400000;
const BASE = Date.UTC(2019, 0, 1);

function load(seedDir, filesDir) {
  const db = {};
  for (const f of fs.readdirSync(seedDir).filter((f) => f.endsWith('.json') && f !== 'users.json')) {
    const items = JSON.parse(fs.readFileSync(path.join(seedDir, f), 'utf8'));
    // File order is newest first: the first item gets the latest _created.
    items.forEach((d, i) => {
      d._created = d._created ? Date.parse(d._created) : BASE + (items.length - i) * DAY;
      d._updated = d._updated ? Date.parse(d._updated) : d._created + 3600000;
    });
    db[f.slice(0, -5)] = items;
  }
  // Every image in the files folder is a file document; its id is the file name without extension.
  db.files = fs.readdirSync(filesDir).filter((f) => /\.(png|jpe?g|gif|webp)$/i.test(f)).map((f, i) => ({
    _id: f.replace(/\.[^.]+$/, ''), filename: f, _created: BASE + i * DAY, _updated: BASE + i * DAY,
  }));
  return db;
}

function byId(db, coll, id) {
  return id == null ? null : (db[coll] || []).find((d) => d._id === id) || null;
}

function getPath(doc, key) {
  return key.split('.').reduce((v, k) => (v == null ? undefined : v[k]), doc);
}

function isOps(c) {
  return c && typeof c === 'object' && !Array.isArray(c) && Object.keys(c).every((k) => k.startsWith('$'));
}

function regex(src, flags) {
  try { return new RegExp(src, flags || ''); } catch (e) {
    return new RegExp(String(src).replace(/[.*+?^${}()|[\]\\]/g, '\\$&'), flags || '');
  }
}

function eq(v, c) {
  if (Array.isArray(v) && !Array.isArray(c)) return v.some((x) => eq(x, c));
  if (c && typeof c === 'object') return JSON.stringify(v) === JSON.stringify(c);
  return v === c || (v != null && c != null && String(v) === String(c) && typeof v !== typeof c);
}

// Mongo-like condition on one value: equality, or an object of $ operators.
function test(v, c) {
  if (!isOps(c)) return eq(v, c);
  const vals = Array.isArray(v) ? v : [v];
  return Object.keys(c).every((op) => {
    const a = c[op];
    switch (op) {
      case '$in': return (a || []).some((x) => eq(v, x));
      case '$nin': return !(a || []).some((x) => eq(v, x));
      case '$ne': return !eq(v, a);
      case '$exists': return (v !== undefined) === !!a;
      case '$regex': return vals.some((x) => typeof x === 'string' && regex(a == null ? '' : a, c.$options).test(x));
      case '$options': return true;
      case '$gt': return vals.some((x) => x > a);
      case '$gte': return vals.some((x) => x >= a);
      case '$lt': return vals.some((x) => x < a);
      case '$lte': return vals.some((x) => x <= a);
      default: return true;
    }
  });
}

function match(doc, where) {
  if (!where || typeof where !== 'object') return true;
  return Object.keys(where).every((k) => {
    const c = where[k];
    if (k === '$and') return (c || []).every((w) => match(doc, w));
    if (k === '$or') return !c || !c.length || c.some((w) => match(doc, w));
    if (k === '$nor') return !(c || []).some((w) => match(doc, w));
    return test(getPath(doc, k), c);
  });
}

function parseWhere(s) {
  if (s == null || s === '') return {};
  if (typeof s === 'object') return s;
  try { return JSON.parse(s); } catch (e) {
    const err = new Error('invalid where: ' + s); err.status = 400; throw err;
  }
}

// Sort specs as the app sends them: "-_created", "sort,-_updated", "sort,+_created" (a '+' arrives
// as a space), or Eve's JSON list [["_created", -1]].
function parseSort(s) {
  if (!s || !String(s).trim()) return [];
  s = String(s).trim();
  if (s.startsWith('[')) {
    try { return JSON.parse(s).map((p) => [p[0], p[1] < 0 ? -1 : 1]); } catch (e) { return []; }
  }
  return s.split(',').map((k) => k.trim()).filter(Boolean)
    .map((k) => (k[0] === '-' ? [k.slice(1), -1] : [k.replace(/^\+/, ''), 1]));
}

function sortDocs(list, spec, keyOf) {
  const keys = parseSort(spec);
  if (!keys.length) return list;
  const get = keyOf || getPath;
  return list.slice().sort((a, b) => {
    for (const [k, dir] of keys) {
      const x = get(a, k);
      const y = get(b, k);
      if (x === y || (x == null && y == null)) continue;
      if (x == null) return 1;
      if (y == null) return -1;
      return (x < y ? -1 : 1) * dir;
    }
    return 0;
  });
}

function intParam(v, def, min, max) {
  const n = parseInt(v, 10);
  return Math.min(max, Math.max(min, Number.isFinite(n) ? n : def));
}

// Filter, sort and page one list the Eve way; shape turns each stored document into its output.
function page(list, q, shape, defSort) {
  const where = parseWhere(q.where);
  const p = intParam(q.page, 1, 1, 100000);
  const max = intParam(q.max_results, 25, 1, 200);
  const found = sortDocs(list.filter((d) => match(d, where)), q.sort != null ? q.sort : defSort);
  return {
    _items: found.slice((p - 1) * max, p * max).map(shape),
    _meta: { page: p, max_results: max, total: found.length },
  };
}

function etag(doc) {
  const plain = Object.assign({}, doc);
  delete plain._etag;
  return crypto.createHash('sha1').update(JSON.stringify(plain)).digest('hex');
}

function date(ms) {
  return new Date(ms).toUTCString();
}

// Stored document as Eve prints it: dates as RFC 1123 strings plus the _etag.
function meta(d, out) {
  return Object.assign(out || {}, { _id: d._id, _created: date(d._created), _updated: date(d._updated), _etag: etag(d) });
}

function newId() {
  return crypto.randomBytes(12).toString('hex');
}

module.exports = { load, byId, getPath, match, parseWhere, sortDocs, page, etag, date, meta, newId, intParam };
